#version 330

in vec2 texCoord;

out vec4 fragColor;

uniform sampler2D SeedSampler;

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
    vec2 here = floor(gl_FragCoord.xy);
    vec2 texel = 1.0 / vec2(textureSize(SeedSampler, 0));
    vec4 best = vec4(0.0);
    float bestDistance = 1e20;
    for (int x = -1; x <= 1; x++) {
        for (int y = -1; y <= 1; y++) {
            vec4 c = texture(SeedSampler, texCoord + vec2(x, y) * float(STEP) * texel);
            if (c == vec4(0.0)) continue;
            float d = distance(decode(c), here);
            if (d < bestDistance) {
                bestDistance = d;
                best = c;
            }
        }
    }
    fragColor = best;
}
