/*
 * Each constant pairs a shader uniform name with the holder object that carries its value.
 * GhostTickTask and GhostController write those holders. uniformLocation is not set here; it holds
 * the location passed to upload.
 */
package app.ghost;

public enum GhostUniform {
    ghostChance("_ghostChance", new Float1Uniform()),
    time("_time", new Float1Uniform()),
    ghostPosition("_ghostPos", new Vec2Uniform()),
    ghostAngle("_ghostAngle", new Float1Uniform()),
    showMainGhost("_showMainGhost", new IntUniform()),
    trashImageAfterGhost("_trashImageAfterGhost", new Float1Uniform());

    public int uniformLocation;
    public final String shaderName;
    public final Uniform binding;

    private GhostUniform(String str, Uniform uniform) {
        this.shaderName = str;
        this.binding = uniform;
    }
}
