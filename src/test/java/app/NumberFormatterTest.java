/*
 * Pins two number formats. formatWithCommas groups every three digits with commas, and
 * formatCompact scales to K, M or B. The compact form keeps one decimal written after a comma and
 * drops it when that decimal is zero.
 */
package app;

import app.core.NumberFormatter;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class NumberFormatterTest {
    @Test
    void commasGroupThousands() {
        assertEquals("0", NumberFormatter.formatWithCommas(0));
        assertEquals("999", NumberFormatter.formatWithCommas(999));
        assertEquals("1,000", NumberFormatter.formatWithCommas(1000));
        assertEquals("1,234,567", NumberFormatter.formatWithCommas(1234567));
    }

    @Test
    void compactKeepsOneDecimalAfterAComma() {
        assertEquals("999", NumberFormatter.formatCompact(999));
        assertEquals("1K", NumberFormatter.formatCompact(1000));
        // 123456 is 123.456 thousand; the expected 123,4K shows the extra digits are cut off, not
        // rounded up to 123,5.
        assertEquals("123,4K", NumberFormatter.formatCompact(123456));
        assertEquals("1,2M", NumberFormatter.formatCompact(1234567));
        assertEquals("1M", NumberFormatter.formatCompact(1000000));
        assertEquals("1,5B", NumberFormatter.formatCompact(1500000000L));
    }
}
