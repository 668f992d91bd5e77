package mcjty.lib.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.world.item.ItemStack;

public final class WindowTools {
    private static final Pattern ITEM_REFERENCE = Pattern.compile("@(\\d+)");

    private WindowTools() {
    }

    /**
     * Splits a line into its text and the stacks it names: "@N" stands for items.get(N). An "@" not
     * followed by a digit stays part of the text. For example "Uses @0!" gives "Uses ", the first
     * stack and "!".
     */
    public static List<Object> parseString(final String line, final List<ItemStack> items) {
        List<Object> parts = new ArrayList<>();
        Matcher matcher = ITEM_REFERENCE.matcher(line);
        int start = 0;
        while (matcher.find()) {
            if (matcher.start() > start) {
                parts.add(line.substring(start, matcher.start()));
            }
            parts.add(items.get(Integer.parseInt(matcher.group(1))));
            start = matcher.end();
        }
        if (start < line.length()) {
            parts.add(line.substring(start));
        }
        return parts;
    }
}
