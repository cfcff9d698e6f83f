#version 330

layout(std140) uniform DynamicTransforms {
    mat4 ModelViewMat;
    vec4 ColorModulator;
    vec3 ModelOffset;
    mat4 TextureMat;
};

layout(std140) uniform Projection {
    mat4 ProjMat;
};

in vec3 Position;
in vec4 Color;
in vec2 UV0;
in ivec2 UV1;
in ivec2 UV2;
in vec3 Normal;

out vec4 vertexColor;
out vec2 uv;
out vec3 direction;
flat out ivec2 size16;
flat out ivec2 extra16;
flat out ivec3 params;

void main() {
    gl_Position = ProjMat * ModelViewMat * vec4(Position, 1.0);
    vertexColor = Color;
    uv = UV0;
    direction = Position;
    size16 = UV1;
    extra16 = UV2;
    // Normal arrives as k/127: back to whole numbers
    params = ivec3(round(Normal * 127.0));
}
