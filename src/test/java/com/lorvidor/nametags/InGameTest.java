package com.lorvidor.nametags;

import static com.lorvidor.nametags.Game.ALEX;
import static com.lorvidor.nametags.Game.STEVE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** What the mod does in the stand-in game, started through the launcher. Coordinates are the stand-in's 640x360 layout. */
class InGameTest {

    @TempDir
    Path dir;

    /** Opens Options and clicks the C button. */
    private static final String OPEN_EDITOR = "options\nclick 487 136\n";

    private String config() throws Exception {
        return Files.readString(dir.resolve("config/melonnametags.json"));
    }

    @Test
    void startLogsAndAppliesAllMixinsAndFailsWhenOneDoesNotApply() throws Exception {
        Game game = new Game(dir, "Steve", STEVE, "", "-Dmixin.debug.verbose=true");
        String out = game.finish("quit\n");
        assertTrue(out.contains("Colored Names started!") && game.exitCode() == 0, out);
        for (String mixin : new String[] {"OptionsScreenMixin", "EntityRendererMixin", "PlayerTabOverlayMixin"}) {
            assertTrue(out.contains("Mixing " + mixin + " from melonnametags.mixins.json"), out);
        }

        Path bad = Files.createDirectories(dir.resolve("bad"));
        Files.writeString(bad.resolve("melonnametags.refmap.json"),
                "{\"mappings\":{\"com/lorvidor/nametags/mixin/OptionsScreenMixin\":{\"init\":\"method_99999()V\"}}}");
        Game broken = new Game(dir, "Steve", STEVE, bad + File.pathSeparator);
        out = broken.finish("quit\n");
        assertNotEquals(0, broken.exitCode());
        assertFalse(out.contains("Colored Names started!"), out);
    }

    @Test
    void optionsHasTheCButtonRightOfAccessibilityAndItOpensTheEditor() throws Exception {
        String out = new Game(dir, "Steve", STEVE).finish(OPEN_EDITOR + "quit\n");
        assertTrue(out.contains("button 325,126 150x20 \"Accessibility...\""), out);
        assertTrue(out.contains("GradientCButton 477,126 20x20"), out);
        assertTrue(out.contains("screen: GradientNameTagScreen \"Colored Names\""), out);
    }

    @Test
    void editorEditsColoursAndStylesAndOnlyApplyWrites() throws Exception {
        Game game = new Game(dir, "Steve", STEVE);
        String shown = game.show(OPEN_EDITOR + "click 200 95\nbackspace 7\ntype #00FF00\n");
        assertTrue(shown.contains("text 296,70 \"Y\" #00FF00 |"), shown);
        assertEquals(0x00FF00, game.pixel(304, 98));

        shown = game.show("backspace 1\ntype G\n");
        assertTrue(shown.contains("text 293,94 \"!\" #FF5555") && shown.contains("text 296,70 \"YourName\" #FFFFFF"), shown);
        assertEquals(0x888888, game.pixel(304, 98));

        shown = game.show("click 200 130\n");
        assertTrue(shown.contains("field 180,89 110x18 \"#00FF0G\" inactive"), shown);
        assertEquals(0x505050, game.pixel(320, 203));

        // Rainbow off again, then B, I, U and S on.
        shown = game.show("click 200 130\nclick 310 130\nclick 345 130\nclick 380 130\nclick 410 130\n");
        for (String letter : new String[] {"B", "I", "U", "S"}) {
            assertTrue(shown.contains("\"" + letter + "\" #55FF55"), shown);
        }

        // End Color, then the wheel's rim (red), the slider's left end and a drag over the wheel and past the slider's right end.
        String start = "field 180,89 110x18 \"#00FF0G\"\n  field 345,89 110x18 ";
        assertTrue(game.show("click 360 150\nclick 358 203\nrelease 358 203\n").contains(start + "\"#FF0000\""));
        assertTrue(game.show("click 180 251\n").contains(start + "\"#000000\""));
        assertTrue(game.show("drag 300 251\ndrag 320 203\ndrag 470 251\nrelease 470 251\n").contains(start + "\"#FF0000\""));
        shown = game.show("click 270 150\nclick 320 203\nrelease 320 203\n");
        assertTrue(shown.contains("field 180,89 110x18 \"#FFFFFF\""), shown);

        assertTrue(game.show("click 300 290\n").startsWith("screen: class_429"));
        String saved = config();
        for (String line : new String[] {"\"startColor\": 16777215", "\"endColor\": 16711680", "\"rainbowMode\": false",
                "\"bold\": true", "\"italic\": true", "\"underline\": true", "\"strikethrough\": true"}) {
            assertTrue(saved.contains(line), saved);
        }
        assertTrue(game.show("click 487 136\nclick 310 130\nesc\n").startsWith("screen: class_429"));
        assertEquals(saved, config());
        game.finish("quit\n");
    }

    @Test
    void savedPresetsAreAddedCappedDeletedAndApplied() throws Exception {
        Game game = new Game(dir, "Steve", STEVE);
        assertTrue(game.show(OPEN_EDITOR + "click 320 272\nclick 400 253\n").contains("No saved nametags yet"));
        StringBuilder saves = new StringBuilder();
        for (String name : new String[] {"One", "Two", "Three", "Four", "Five", "Six"}) {
            saves.append("click 250 253\ntype ").append(name).append("\nclick 400 253\n");
        }
        String shown = game.show(saves.toString());
        assertTrue(shown.split("192x18", -1).length == 6 && shown.contains("\"(Full!)\""), shown);

        shown = game.show("click 415 145\n");
        assertTrue(shown.split("192x18", -1).length == 5 && shown.contains("205,136 192x18 \"T\" #FF0000 | \"h\""), shown);

        // Back, change the start colour, then apply One.
        shown = game.show("click 320 279\nclick 200 95\nbackspace 7\ntype #00FF00\nclick 320 272\nclick 300 121\n");
        assertTrue(shown.startsWith("screen: GradientNameTagScreen") && shown.contains("field 180,89 110x18 \"#FF0000\""), shown);
        String saved = config();
        assertTrue(saved.contains("\"startColor\": 16711680") && saved.contains("\"Five\"") && !saved.contains("\"Two\""), saved);
        game.finish("quit\n");
    }

    @Test
    void ownNameTagAndTabEntryAreColouredAndOthersLeftAlone() throws Exception {
        String out = new Game(dir, "Steve", STEVE).finish("join\nnametag Steve " + STEVE + " [VIP] \ntab Steve " + STEVE
                + "\nnametag Alex " + ALEX + "\ntab Alex " + ALEX + " [VIP] \nquit\n");
        String gradient = "\"S\" #FF0000 | \"t\" #BF0040 | \"e\" #800080 | \"v\" #4000BF | \"e\" #0000FF";
        assertTrue(out.contains("nametag Steve: \"[VIP] \" | " + gradient + "\n"), out);
        assertTrue(out.contains("tab Steve: " + gradient + "\n"), out);
        assertTrue(out.contains("nametag Alex: \"Alex\"\n"), out);
        assertTrue(out.contains("tab Alex: \"[VIP] \" | \"Alex\"\n"), out);
    }

    @Test
    void anExistingConfigFileGivesTheEditorAndNameTagItsColours() throws Exception {
        Game.writeConfig(dir, "{\"startColor\": 65280, \"endColor\": 16776960, \"underline\": true}");
        String out = new Game(dir, "Steve", STEVE).finish("join\nnametag Steve " + STEVE + "\n" + OPEN_EDITOR + "quit\n");
        assertTrue(out.contains("nametag Steve: \"S\" #00FF00 underline |"), out);
        assertTrue(out.contains("\"e\" #FFFF00 underline\n"), out);
        assertTrue(out.contains("field 180,89 110x18 \"#00FF00\"\n  field 345,89 110x18 \"#FFFF00\""), out);
        assertTrue(out.contains("button 368,123 30x18 \"U\" #55FF55"), out);
    }
}
