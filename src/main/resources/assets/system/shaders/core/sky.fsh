#version 330

in vec4 vertexColor;
in vec2 uv;
in vec3 direction;
flat in ivec2 size16;
flat in ivec2 extra16;
flat in ivec3 params;

out vec4 fragColor;

void main() {
    vec3 dir = normalize(direction);
    float colour = float(extra16.x) / 100.0;
    float night = float(extra16.y) / 100.0;
    float height = clamp(dir.y * 0.5 + 0.5, 0.0, 1.0);
    vec3 c = mix(vec3(0.55, 0.7, 0.9), vertexColor.rgb, colour) * mix(1.0, 0.15, night);
    c *= mix(1.0, 0.7, height);
    float star = step(0.998, fract(sin(dot(floor(dir * 200.0), vec3(12.9898, 78.233, 37.719))) * 43758.5453));
    c += star * night * float(params.y) / 100.0;
    fragColor = vec4(c, 1.0);
}
