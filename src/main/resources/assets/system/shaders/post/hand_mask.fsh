#version 330

in vec2 texCoord;

out vec4 fragColor;

uniform sampler2D DepthSampler;

layout(std140) uniform MaskColor {
    vec4 Color;
};

void main() {
    if (texture(DepthSampler, texCoord).r >= 1.0) discard;
    fragColor = Color;
}
