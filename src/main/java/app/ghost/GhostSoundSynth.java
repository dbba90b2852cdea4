package app.ghost;

import java.util.Random;

import profiles.ProfileSelector;

public final class GhostSoundSynth {
    public double[] samples;
    public int sampleCount;
    public float wobbleRate;
    public float wobbleDepth;
    public float tremoloRate;
    public float tremoloDepth;
    public boolean running;
    public Random random;
    public Thread thread;

    /**
     * With frequency 1 one cycle spans about 18.2 samples; a higher frequency means a higher
     * pitch.
     */
    public static double sineWave(int sampleIndex, double frequency) {
        return Math.sin(frequency * 2.0d * Math.PI * sampleIndex / 18.181818181818183d);
    }

    /**
     * Renders sampleCount samples from absolute index start. samples.length must equal sampleCount,
     * because the whole array is written out.
     */
    public final byte[] renderPcm(int start) {
        float scale = ((GhostProfile) ProfileRegistry.profiles.get(ProfileSelector.selectedIndex)).scale;
        byte[] pcm = new byte[this.sampleCount * 2];
        for (int index = start; index - start < this.sampleCount; index++) {
            double base = sineWave(index, scale * 0.2d);
            double tremolo = sineWave(index, this.tremoloRate * scale);
            double wobble = sineWave(index, this.wobbleRate * scale);
            double noise = this.random.nextFloat() / 200000.0f;
            this.samples[index - start] = wobble * this.wobbleDepth + (tremolo * this.tremoloDepth + base) + noise;
            // Tremolo is re-randomised every 8000 samples and wobble every 2000. Both are keyed on
            // the absolute index, so consecutive chunks stay in step.
            if (index % 8000 == 0) {
                this.tremoloRate = this.random.nextFloat() / 4.0f;
                this.tremoloDepth = this.random.nextFloat() / 2.0f;
            }
            if (index % 2000 == 0) {
                this.wobbleRate = this.random.nextFloat() / 2.0f;
                this.wobbleDepth = this.random.nextFloat() / 2.0f;
            }
        }
        // 16-bit little-endian PCM
        int offset = 0;
        for (double sample : this.samples) {
            // Converts to 16 bits, with 1.0 mapping to 32767 and louder samples clipped to +-1.0;
            // the low byte is written first.
            short value = (short) (32767.0d * Math.max(-1.0d, Math.min(1.0d, sample)));
            pcm[offset++] = (byte) (value & 255);
            pcm[offset++] = (byte) ((65280 & value) >>> 8);
        }
        return pcm;
    }
}
