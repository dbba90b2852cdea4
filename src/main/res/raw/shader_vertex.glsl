attribute vec2 vPosition;
attribute vec2 vTexCoord;
varying vec2 texCoord;
varying vec2 screenPos;

void main() {
    texCoord = vTexCoord;
    screenPos = vPosition * 0.5 + 0.5;
    gl_Position = vec4(vPosition, 0.0, 1.0);
}
