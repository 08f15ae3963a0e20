package com.lorvidor.nametags.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

class ComponentUtilTest {

    private static final class_2561 GRADIENT = GradientHelper.buildGradientComponent("Steve", 0xFF0000, 0x0000FF);

    private static String replaced(class_2561 text, boolean found) {
        boolean[] match = {false};
        String runs = class_332.describe(ComponentUtil.replacePlayerName(text, "Steve", GRADIENT, match), class_2583.field_24360);
        assertEquals(found, match[0]);
        return runs;
    }

    @Test
    void theNameIsReplacedWhereverItStands() {
        String gradient = class_332.describe(GRADIENT, class_2583.field_24360);
        assertEquals(gradient, replaced(class_2561.method_43470("Steve"), true));

        class_2561 vip = class_2561.method_43470("[VIP] Steve").method_10862(class_2583.field_24360.method_36139(0xAAAAAA));
        assertEquals("\"[VIP] \" #AAAAAA | " + gradient, replaced(vip, true));

        assertEquals("\"Alex\"", replaced(class_2561.method_43470("Alex"), false));
    }

    @Test
    void onlyTheFirstMatchIsReplaced() {
        class_2561 twice = class_2561.method_43473().method_10852(class_2561.method_43470("Steve"))
                .method_10852(class_2561.method_43470(" and Steve"));
        String runs = replaced(twice, true);
        assertTrue(runs.endsWith("#0000FF | \" and Steve\""), runs);
        assertFalse(runs.substring(runs.indexOf("and")).contains("#"), runs);
    }
}
