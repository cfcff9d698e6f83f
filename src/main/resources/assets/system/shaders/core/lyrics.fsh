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
    // WorldLyrics passes how far the word is gone (0 until it starts fading out, 1 at its end)
    // and how far it is born (0 to 1 over its first moments), left to right along the word
    float gone = float(extra16.x) / 100.0;
    float born = float(extra16.y) / 100.0;
    vec2 texel = 1.0 / vec2(textureSize(Sampler0, 0));
    float halo = 0.0;
    for (int x = -2; x <= 2; x++) {
        for (int y = -2; y <= 2; y++) {
            halo += texture(Sampler0, uv + vec2(x, y) * texel * 2.0).a;
        }
    }
    float a = max(ink, halo / 25.0 * born) * (1.0 - gone);
    if (a <= 0.0) discard;
    fragColor = vec4(vertexColor.rgb, vertexColor.a * a);
}
