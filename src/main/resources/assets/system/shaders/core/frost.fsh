#version 330

in vec4 vertexColor;
in vec2 uv;
in vec3 direction;
flat in ivec2 size16;
flat in ivec2 extra16;
flat in ivec3 params;

out vec4 fragColor;
uniform sampler2D Sampler0;

// Signed distance to a rounded box of half size b, radius r, centred at 0
float box(vec2 p, vec2 b, float r) {
    vec2 q = abs(p) - b + r;
    return length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - r;
}

// Box blur of the scene copy around this fragment
vec3 blurred(float radius) {
    vec2 texel = 1.0 / vec2(textureSize(Sampler0, 0));
    vec2 at = gl_FragCoord.xy * texel;
    vec3 sum = vec3(0.0);
    for (int x = -2; x <= 2; x++) {
        for (int y = -2; y <= 2; y++) {
            sum += texture(Sampler0, at + vec2(x, y) * texel * radius * 0.5).rgb;
        }
    }
    return sum / 25.0;
}

void main() {
    vec2 size = vec2(size16) / 16.0;
    float r = min(float(extra16.x) / 16.0, min(size.x, size.y) * 0.5);
    float d = box(uv - size * 0.5, size * 0.5, r);
    vec3 c = mix(blurred(float(params.z)), vertexColor.rgb, vertexColor.a);
    fragColor = vec4(c, clamp(0.5 - d, 0.0, 1.0) * float(extra16.y) / 1000.0);
}
