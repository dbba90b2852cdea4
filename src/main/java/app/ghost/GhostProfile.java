/*
 * Builds a randomly generated ghost record. The name and location come from the caller. It also
 * fills five display attributes, each paired with a string resource, a 16-by-16 floor pattern of
 * '0' and '1' characters, and a sound scale. All the randomness comes from one shared static
 * Random.
 */
package app.ghost;

import android.content.res.Resources;

import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.detector.Ghost_Finder;

import java.util.LinkedList;
import java.util.Random;

import model.ProfileAttribute;

public final class GhostProfile {
    public static final Random RANDOM = new Random();
    public final ProfileAttribute[] attributes = new ProfileAttribute[]{new ProfileAttribute("IronSourceSegment.AGE", R.string.gp_age), new ProfileAttribute("sex", R.string.gp_sex), new ProfileAttribute("year_of_death", R.string.gp_year_of_death), new ProfileAttribute("height", R.string.gp_height), new ProfileAttribute("weight", R.string.gp_weight)};
    public String name;
    public String location;
    public final Resources resources = Ghost_Finder.instance.getResources();
    public String floorPattern;
    public float scale;

    static {
        GhostKind[] kinds = GhostKind.values();
        GhostKind[] kindsCopy = GhostKind.values();
    }

    public GhostProfile(String name, String location) {
        this.name = name;
        this.location = location;
        // Age is 21..79, since abs of nextInt() % 59 is 0..58.
        this.attributes[0].value = String.valueOf(Math.abs(RANDOM.nextInt() % 59) + 21);
        this.attributes[1].value = Math.abs(RANDOM.nextInt() % 2) == 1 ? "Male" : "Female";
        // Year of death is 1..1979.
        this.attributes[2].value = String.valueOf(Math.abs(RANDOM.nextInt() % 1979) + 1);
        int abs = Math.abs(RANDOM.nextInt()) % 45;
        ProfileAttribute profileAttribute = this.attributes[3];
        StringBuilder stringBuilder = new StringBuilder("\n");
        double d = (double) (abs + 150);
        // Height is 150..194 cm; feet are rounded to one decimal, so 180 cm gives 59.055 rounded
        // to 59, over 10, which is 5.9 feet. The value starts with a line break.
        profileAttribute.value = stringBuilder.append(Math.round(d * 0.0328084d * 10.0d) / 10.0f).append(" feet / ").append(abs + 150).append(" cm").toString();
        abs = (Math.abs(RANDOM.nextInt()) % 50) + 40;
        profileAttribute = this.attributes[4];
        stringBuilder = new StringBuilder("\n");
        d = (double) abs;
        // Weight is 40..89 kg, with pounds truncated, so 70 kg gives 154 pounds.
        profileAttribute.value = stringBuilder.append((int) (d * 2.204623d)).append(" pounds / ").append(abs).append(" kg").toString();
        int abs2 = Math.abs(RANDOM.nextInt()) % 4;
        LinkedList linkedList = new LinkedList();
        // 16x16 pattern: border of ones, inner ring of zeros, random left half mirrored to the right
        StringBuilder stringBuilder3 = new StringBuilder();
        // Row-major order: abs is the row, i is the column, and a cell's index is row * 16 +
        // column.
        for (abs = 0; abs < 16; abs++) {
            for (int i = 0; i < 16; i++) {
                if (i == 0 || abs == 0 || i == 15 || abs == 15) {
                    stringBuilder3.append('1');
                } else if (i == 1 || abs == 1 || i == 14 || abs == 14) {
                    stringBuilder3.append('0');
                } else if (i < 8) {
                    // Interior cells in the left half are '1' about one time in four.
                    stringBuilder3.append(RANDOM.nextInt() % 4 == 0 ? '1' : '0');
                } else {
                    // Column i copies column 15 - i of the same row, which is already written;
                    // column 9 copies column 6.
                    stringBuilder3.append(stringBuilder3.charAt(((16 - i) - 1) + (abs * 16)));
                }
            }
        }
        this.floorPattern = stringBuilder3.toString();
        // Lies in [0.5, 20.5); GhostSoundSynth multiplies its wave frequencies by it.
        this.scale = RANDOM.nextFloat() * 20.0f + 0.5f;
    }
}
