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

void main() {
    vec2 size = vec2(size16) / 16.0;
    vec2 origin = vec2(extra16) / 16.0;
    vec2 texel = origin + clamp(uv, 0.0, 0.999) * vec2(params.xy);
    vec4 c = texelFetch(Sampler0, ivec2(texel), 0) * vertexColor;
    float d = box((uv - 0.5) * size, size * 0.5, float(params.z));
    fragColor = c * vec4(1.0, 1.0, 1.0, clamp(0.5 - d, 0.0, 1.0));
}
