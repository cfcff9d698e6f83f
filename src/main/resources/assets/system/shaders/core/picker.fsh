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

vec3 hsv(vec3 c) {
    vec3 p = abs(fract(c.xxx + vec3(1.0, 2.0 / 3.0, 1.0 / 3.0)) * 6.0 - 3.0);
    return c.z * mix(vec3(1.0), clamp(p - 1.0, 0.0, 1.0), c.y);
}

void main() {
    vec2 size = vec2(size16) / 16.0;
    float mode = float(extra16.y) / 16.0;
    float hue = float(params.z) / 100.0;
    vec3 c = mode < 0.5 ? hsv(vec3(hue, clamp(uv.x, 0.0, 1.0), 1.0 - clamp(uv.y, 0.0, 1.0))) : hsv(vec3(clamp(uv.y, 0.0, 1.0), 1.0, 1.0));
    float d = box((uv - 0.5) * size, size * 0.5, float(extra16.x) / 16.0);
    fragColor = vec4(c, vertexColor.a * clamp(0.5 - d, 0.0, 1.0));
}
