#version 330

in vec4 vertexColor;
in vec2 uv;
in vec3 direction;
flat in ivec2 size16;
flat in ivec2 extra16;
flat in ivec3 params;

out vec4 fragColor;
uniform sampler2D Sampler0;

void main() {
    vec4 c = texture(Sampler0, uv) * vertexColor;
    if (c.a == 0.0) discard;
    fragColor = c;
}
