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
    float ink = texture(Sampler0, uv).a;
    float intro = float(extra16.x) / 100.0;
    float glow = float(extra16.y) / 100.0;
    vec2 texel = 1.0 / vec2(textureSize(Sampler0, 0));
    float halo = 0.0;
    for (int x = -2; x <= 2; x++) {
        for (int y = -2; y <= 2; y++) {
            halo += texture(Sampler0, uv + vec2(x, y) * texel * 2.0).a;
        }
    }
    float a = max(ink, halo / 25.0 * glow) * intro;
    if (a <= 0.0) discard;
    fragColor = vec4(vertexColor.rgb, vertexColor.a * a);
}
