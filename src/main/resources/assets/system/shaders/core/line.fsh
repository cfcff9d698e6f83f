#version 330

in vec4 vertexColor;
in vec2 uv;
in vec3 direction;
flat in ivec2 size16;
flat in ivec2 extra16;
flat in ivec3 params;

out vec4 fragColor;

void main() {
    float cover = clamp(uv.y - abs(uv.x) + 0.5, 0.0, 1.0);
    fragColor = vertexColor * vec4(1.0, 1.0, 1.0, cover);
}
