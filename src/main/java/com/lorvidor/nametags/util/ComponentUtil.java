/*
 * Rebuilds a component tree, putting a supplied gradient component in place of the first leaf text
 * that contains a player name. replacePlayerName walks method_10855 children depth-first, and the
 * caller's one-element found array is shared by every call, so once it is set each later node
 * comes back as its method_27661 result.
 */
package com.lorvidor.nametags.util;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;

public class ComponentUtil {

    /**
     * Replaces the first occurrence of the player name in the component tree with the given
     * gradient component. {@code found[0]} is shared across the recursion so that only the
     * first match is replaced.
     */
    public static class_5250 replacePlayerName(
            class_2561 component,
            String playerName,
            class_2561 gradient,
            boolean[] found) {
        if (found[0]) {
            return component.method_27661();
        }

        List<class_2561> siblings = component.method_10855();
        // Only leaves are searched; a parent is rebuilt from method_27662, and its children are
        // visited in order, so earlier children claim the match first.
        if (siblings.isEmpty()) {
            String text = component.getString();
            if (text.equals(playerName)) {
                found[0] = true;
                return class_2561.method_43473().method_10852(gradient);
            } else if (text.contains(playerName)) {
                // Only the first occurrence in the leaf is replaced: "<Steve> hi" with name
                // "Steve" gives idx 1, before "<", after "> hi", both restyled around the
                // gradient.
                int idx = text.indexOf(playerName);
                String before = text.substring(0, idx);
                String after = text.substring(idx + playerName.length());

                class_2583 style = component.method_10866();
                class_5250 result = class_2561.method_43473();

                if (!before.isEmpty()) {
                    result.method_10852(class_2561.method_43470(before).method_27696(style));
                }

                result.method_10852(gradient);

                if (!after.isEmpty()) {
                    result.method_10852(class_2561.method_43470(after).method_27696(style));
                }

                found[0] = true;
                return result;
            }
            return component.method_27661();
        } else {
            class_5250 result = component.method_27662();
            for (class_2561 sibling : siblings) {
                result.method_10852(replacePlayerName(sibling, playerName, gradient, found));
            }
            return result;
        }
    }
}
