#version 330

in vec4 vertexColor;
in vec2 uv;
in vec3 direction;
flat in ivec2 size16;
flat in ivec2 extra16;
flat in ivec3 params;

out vec4 fragColor;

// Signed distance to a rounded box of half size b, radius r, centred at 0
float box(vec2 p, vec2 b, float r) {
    vec2 q = abs(p) - b + r;
    return length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - r;
}

// Radii: uniform when params.x is -1, else top-left, top-right, bottom-right, bottom-left
float rounded(vec2 size) {
    vec2 p = (uv - 0.5) * size;
    vec4 r = params.x == -1 ? vec4(extra16.x / 16.0) : vec4(extra16 / 16.0, params.xy);
    float c = p.x < 0.0 ? (p.y < 0.0 ? r.x : r.w) : (p.y < 0.0 ? r.y : r.z);
    return box(p, size * 0.5, min(c, min(size.x, size.y) * 0.5));
}

void main() {
    vec2 size = vec2(size16) / 16.0;
    float d = rounded(size);
    float t = max(float(params.z), 1.0);
    float ring = clamp(0.5 - d, 0.0, 1.0) * clamp(d + t + 0.5, 0.0, 1.0);
    fragColor = vertexColor * vec4(1.0, 1.0, 1.0, ring);
}
