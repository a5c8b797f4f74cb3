/*
 * Checks that MacroInfoSourceFacade reads options through to the source it wraps, keeps its own
 * overrides without changing that source, and appends its suffix to the base name.
 */
package com.ralnoro.util.macrovar;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MacroInfoSourceTest {

    @Test
    void facadeOverridesAndAppendsSuffix() {
        BaseMacroInfoSource base = new BaseMacroInfoSource("var");
        assertEquals(MacroVariableOptionInterface.OUTPUT_LEVEL_NO_DETAILS, base.getMacroVariableOutputLevel());
        assertEquals(MacroVariableListOptionInterface.LIST_FORMAT_PRE92_STORED_PROCESS, base.getMacroVariableListFormat());
        base.setMacroVariableListDelimiter(",");
        // These values are later read back through the facade.
        base.setMinimumDecimalPlaces(2);

        // The suffix is appended to the current base name, whether it comes from the source or was
        // set on the facade.
        MacroInfoSourceFacade facade = new MacroInfoSourceFacade(base, "_min");
        assertEquals("var_min", facade.getMacroVariableBaseName());
        assertEquals(",", facade.getMacroVariableListDelimiter());
        assertEquals(2, facade.getMinimumDecimalPlaces());
        facade.setMacroVariableBaseName("other");
        // The setters take Integer objects rather than ints.
        facade.setMacroVariableListFormat(Integer.valueOf(MacroVariableListOptionInterface.LIST_FORMAT_SHORT));
        facade.setMacroVariableOutputLevel(Integer.valueOf(MacroVariableOptionInterface.OUTPUT_LEVEL_DETAILS));
        assertEquals("other_min", facade.getMacroVariableBaseName());
        assertEquals(MacroVariableListOptionInterface.LIST_FORMAT_SHORT, facade.getMacroVariableListFormat());
        assertEquals(MacroVariableOptionInterface.OUTPUT_LEVEL_DETAILS, facade.getMacroVariableOutputLevel());
        // Setters on the facade leave the wrapped source unchanged.
        assertEquals(MacroVariableListOptionInterface.LIST_FORMAT_PRE92_STORED_PROCESS, base.getMacroVariableListFormat());

        // A source offering only the basic options gives null, 0 and LIST_FORMAT_DEFAULT for the
        // list options, and a null suffix adds nothing.
        MacroInfoSourceFacade plain = new MacroInfoSourceFacade(new MacroVariableOptionInterface() {
            public String getMacroVariableBaseName() { return "plain"; }
            public int getMacroVariableOutputLevel() { return 0; }
        }, null);
        assertEquals("plain", plain.getMacroVariableBaseName());
        assertNull(plain.getMacroVariableQuote());
        assertEquals(0, plain.getMinimumDecimalPlaces());
        assertEquals(MacroVariableListOptionInterface.LIST_FORMAT_DEFAULT, plain.getMacroVariableListFormat());
    }
}
