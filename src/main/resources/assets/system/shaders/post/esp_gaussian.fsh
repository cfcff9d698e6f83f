#version 330

in vec2 texCoord;

out vec4 fragColor;

uniform sampler2D InSampler;

void main() {
    vec2 texel = 1.0 / vec2(textureSize(InSampler, 0));
#ifdef HORIZONTAL
    vec2 step = vec2(texel.x, 0.0);
#else
    vec2 step = vec2(0.0, texel.y);
#endif
    float sigma = float(RADIUS) / 2.0;
    vec4 sum = vec4(0.0);
    float weight = 0.0;
    for (int i = -RADIUS; i <= RADIUS; i++) {
        float w = exp(-float(i * i) / (2.0 * sigma * sigma));
        sum += texture(InSampler, texCoord + step * float(i)) * w;
        weight += w;
    }
    fragColor = sum / weight;
}
