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

// A tab whose right corners are rounded only where the neighbouring run is narrower
float stair(vec2 size) {
    vec2 p = (uv - 0.5) * size;
    float r = float(params.x);
    float above = float(extra16.x) / 16.0;
    float below = float(extra16.y) / 16.0;
    float c = p.y < 0.0 ? (above < size.x ? r : 0.0) : (below < size.x ? r : 0.0);
    return box(p, size * 0.5, min(c, min(size.x, size.y) * 0.5));
}

void main() {
    vec2 size = vec2(size16) / 16.0;
    float d = stair(size);
    float t = max(float(params.z), 1.0);
    fragColor = vertexColor * vec4(1.0, 1.0, 1.0, clamp(0.5 - d, 0.0, 1.0) * clamp(d + t + 0.5, 0.0, 1.0));
}
