package evbevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evbevan.entity.IMutantPlayer;

import org.junit.jupiter.api.Test;

class LoadTest extends GameFixture {
    @Test
    void serverPlayerCarriesTheTrackedDefaults() {
        assertTrue(server.player instanceof IMutantPlayer);
        assertEquals("none", mutant().getMutationPath());
        assertEquals(1, mutant().getMutationStage());
        assertEquals(1, mutant().getMutantLevel());
        assertEquals(2400, mutant().getStamina());
        assertEquals(0, mutant().getMaxUnlockedStage());
    }
}
