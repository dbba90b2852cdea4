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
     * With d = 1 one cycle spans about 18.2 samples; a higher d means a higher pitch.
     */
    public static double sineWave(int i, double d) {
        double d2 = (double) i;
        return Math.sin(d * 2.0d * 3.141592653589793d * d2 / 18.181818181818183d);
    }

    /**
     * Renders sampleCount samples from absolute index i. samples.length must equal sampleCount,
     * because the whole array is written out.
     */
    public final byte[] renderPcm(int i) {
        float f = ((GhostProfile) ProfileRegistry.profiles.get(ProfileSelector.selectedIndex)).scale;
        byte[] bArr = new byte[(this.sampleCount * 2)];
        for (int i2 = i; i2 - i < this.sampleCount; i2++) {
            double base = sineWave(i2, ((double) f) * 0.2d);
            double tremolo = sineWave(i2, (double) (this.tremoloRate * f));
            double wobble = sineWave(i2, (double) (this.wobbleRate * f));
            double noise = (double) (this.random.nextFloat() / 200000.0f);
            this.samples[i2 - i] = wobble * ((double) this.wobbleDepth) + (tremolo * ((double) this.tremoloDepth) + base) + noise;
            // Tremolo is re-randomised every 8000 samples and wobble every 2000. Both are keyed on
            // the absolute index, so consecutive chunks stay in step.
            if (i2 % 8000 == 0) {
                this.tremoloRate = this.random.nextFloat() / 4.0f;
                this.tremoloDepth = this.random.nextFloat() / 2.0f;
            }
            if (i2 % 2000 == 0) {
                this.wobbleRate = this.random.nextFloat() / 2.0f;
                this.wobbleDepth = this.random.nextFloat() / 2.0f;
            }
        }
        // 16-bit little-endian PCM
        int i3 = 0;
        for (double d : this.samples) {
            // Converts to 16 bits, with 1.0 mapping to 32767 and louder samples clipped to +-1.0;
            // the low byte is written first.
            short d2 = (short) ((int) (32767.0d * Math.max(-1.0d, Math.min(1.0d, d))));
            int i4 = i3 + 1;
            bArr[i3] = (byte) (d2 & 255);
            i3 = i4 + 1;
            bArr[i4] = (byte) ((65280 & d2) >>> 8);
        }
        return bArr;
    }
}
