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
    vec2 texel = 1.0 / vec2(textureSize(Sampler0, 0));
    float sigma = max(float(extra16.y) / 16.0, 1.0);
    float sum = 0.0;
    for (int x = -3; x <= 3; x++) {
        for (int y = -3; y <= 3; y++) {
            sum += texture(Sampler0, uv + vec2(x, y) * texel * sigma / 3.0).a * exp(-float(x * x + y * y) / 9.0);
        }
    }
    fragColor = vec4(vertexColor.rgb, vertexColor.a * clamp(sum / 9.0, 0.0, 1.0) * float(params.x) / 100.0);
}
