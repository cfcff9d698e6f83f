#version 330

in vec2 texCoord;

out vec4 fragColor;

uniform sampler2D SilhouetteSampler;
uniform sampler2D SeedSampler;
uniform sampler2D BlurSampler;

layout(std140) uniform EspStyle {
    vec4 Style;
    vec4 Mode;
};

// A seed is a screen position plus one, 16 bits per axis over RG and BA; 0 means none
vec4 encode(vec2 p) {
    vec2 q = p + 1.0;
    return vec4(floor(q.x / 256.0), mod(q.x, 256.0), floor(q.y / 256.0), mod(q.y, 256.0)) / 255.0;
}

vec2 decode(vec4 c) {
    vec4 b = floor(c * 255.0 + 0.5);
    return vec2(b.r * 256.0 + b.g, b.b * 256.0 + b.a) - 1.0;
}

void main() {
    vec4 inside = texture(SilhouetteSampler, texCoord);
    vec4 seed = texture(SeedSampler, texCoord);
    if (seed == vec4(0.0)) discard;
    vec2 texel = 1.0 / vec2(textureSize(SilhouetteSampler, 0));
    vec2 at = decode(seed);
    vec3 colour = texture(SilhouetteSampler, (at + 0.5) * texel).rgb;
    if (inside.a > 0.0) {
        vec3 fill = Mode.x > 0.5 ? mix(texture(BlurSampler, texCoord).rgb, colour, 0.5) : colour;
        fragColor = vec4(fill, Style.z);
        return;
    }
    float d = distance(at, floor(gl_FragCoord.xy));
    float edge = d <= Style.y ? 1.0 : 0.0;
    float glow = Style.x > 0.0 ? exp(-d / max(Style.x, 1.0)) * (0.75 + 0.25 * sin(Style.w * 3.0)) : 0.0;
    float a = max(edge, glow);
    if (a <= 0.0) discard;
    fragColor = vec4(colour, a);
}
