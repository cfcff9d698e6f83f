#version 330

in vec2 texCoord;

out vec4 fragColor;

uniform sampler2D SilhouetteSampler;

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
    fragColor = texture(SilhouetteSampler, texCoord).a > 0.0 ? encode(floor(gl_FragCoord.xy)) : vec4(0.0);
}
