/*
 * Merges two log files with FileMerger.merge and compares the output text. Each input starts with
 * a "NIM" header line followed by timestamped entries. Entries from both inputs are interleaved by
 * time, continuation lines stay with their entry, and the merged output has no header.
 */
package com.netease.nimlib.io.merge;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

public class FileMergerTest {
    /**
     * This line has no timestamp, so in the merge it follows the entry written before it rather
     * than being sorted on its own.
     */
    private static final String STACK = "\tat com.example.stack.SomeClass.someMethod(SomeClass.java:123)\n";

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private static String entry(int second, String text) {
        // The second is one digit appended after "0", so only 0 to 9 give a valid time such as
        // 10:00:04.
        return "01-02 10:00:0" + second + ".000 I/SDK: " + text + " - an entry long enough for the log reader\n";
    }

    private String write(String name, String body) throws Exception {
        File f = dir.newFile(name);
        Files.write(f.toPath(), ("NIM\n" + body).getBytes("UTF-8"));
        return f.getPath();
    }

    private String merge(String a, String b) throws Exception {
        // The nanoTime suffix gives each merge call its own output file, so the three merges in
        // one test do not overwrite each other.
        String out = new File(dir.getRoot(), "out" + System.nanoTime()).getPath();
        FileMerger.merge(a, b, out);
        return new String(Files.readAllBytes(new File(out).toPath()), "UTF-8");
    }

    @Test
    public void twoSortedLogsBecomeOneSortedLog() throws Exception {
        String a = write("a.log", entry(0, "a0") + entry(2, "a2") + STACK + entry(4, "a4"));
        String b = write("b.log", entry(1, "b1") + entry(3, "b3"));
        // Expected order follows the seconds 0, 1, 2, 3, 4. The stack line stays right after a2,
        // and the "NIM" header from the inputs is gone.
        assertEquals(entry(0, "a0") + entry(1, "b1") + entry(2, "a2") + STACK
                + entry(3, "b3") + entry(4, "a4"), merge(a, b));
        // a log with no entries leaves the other one whole, whichever side it is on
        String empty = write("empty.log", "");
        assertEquals(entry(1, "b1") + entry(3, "b3"), merge(b, empty));
        assertEquals(entry(1, "b1") + entry(3, "b3"), merge(empty, b));
    }
}
