#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES sTexture;
uniform sampler2D ghostTexture;
uniform float _ghostChance;
uniform float _time;
uniform vec2 _ghostPos;
uniform float _ghostAngle;
uniform int _showMainGhost;
uniform float _trashImageAfterGhost;
varying vec2 texCoord;
varying vec2 screenPos;

void main() {
    vec4 camera = texture2D(sTexture, texCoord);
    float level = _ghostChance / 100.0;
    // Flicker and noise grow with the chance and after a ghost appeared.
    float noise = fract(sin(dot(screenPos + _time, vec2(12.9898, 78.233))) * 43758.5453);
    float grain = (level * 0.2 + _trashImageAfterGhost * 0.5) * (noise - 0.5);
    vec4 color = vec4(camera.rgb + grain, 1.0);
    // The ghost sits at _ghostPos, turned by _ghostAngle, and fades in with the chance.
    vec2 d = screenPos - _ghostPos;
    float c = cos(_ghostAngle);
    float s = sin(_ghostAngle);
    vec2 g = vec2(c * d.x - s * d.y, s * d.x + c * d.y) * 2.0 + 0.5;
    if (_showMainGhost == 1 && g.x >= 0.0 && g.x <= 1.0 && g.y >= 0.0 && g.y <= 1.0) {
        vec4 ghost = texture2D(ghostTexture, g);
        color.rgb = mix(color.rgb, ghost.rgb, ghost.a * level * level * 0.6);
    }
    gl_FragColor = color;
}
