/*
 * Checks the Room DAOs directly against the database taken from the app's generated component. A
 * text row must round-trip through insert and update, and templates must be numbered by the table,
 * listed newest first, and left untouched when an id clashes. Every write runs on a joined
 * background thread and every read goes through StartJobTest.value. As a result, configs,
 * including the effect set and the colour pair, are compared after they have been stored and read
 * back.
 */
package com.rallevex.ledbanner.data;

import static com.rallevex.ledbanner.StartJobTest.value;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.config2.ApplicationComponent;
import app.config3.TextConfig;
import app.template.data.Template;
import app.text.data.TextItem;
import com.rallevex.ledbanner.App;
import kotlin.Pair;

/** The data rules the first start and the editors rest on: TextDaoImpl and TemplateDaoImpl with the JSON converter. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    private final AppDatabase db = ((ApplicationComponent) ((App) RuntimeEnvironment.getApplication()).generatedComponent()).getDatabase();

    /**
     * Only font, colorSet and effects vary between calls. The varargs effects go into a HashSet,
     * so their order and any duplicates do not matter, and no effects gives an empty set.
     */
    private static TextConfig config(int font, Pair<Integer, Integer> colorSet, Integer... effects) {
        return new TextConfig(1, 20, 96, font, new HashSet<>(Arrays.asList(effects)), 7, 3, 4, colorSet, null);
    }

    /**
     * Joining makes the write finish before the test reads.
     */
    private static void write(Runnable r) throws InterruptedException {   // Room refuses writes on the main thread
        Thread t = new Thread(r);
        t.start();
        t.join();
    }

    @Test
    public void textRowInsertUpdateGetById() throws Exception {
        TextItem edited = new TextItem("B", config(2, new Pair<>(3, 4), 1, 6), 0);
        write(() -> {
            db.textDao().insert(new TextItem("A", config(1, null, 2), 0));
            db.textDao().update(edited);
        });
        // After insert then update, row 0 holds the edited values ("B", font 2, pair 3 to 4,
        // effects 1 and 6), not the inserted ones.
        assertEquals(edited, value(db.textDao().getById(0)));
    }

    @Test
    public void templatesSavedAndListed() throws Exception {
        Template a = new Template(1, -200, config(1, null, 1, 2), 0);
        Template b = new Template(2, 30, config(3, new Pair<>(5, 6), 6), 0);
        write(() -> db.templateDao().saveTemplates(Arrays.asList(a, b)));   // id 0: the table numbers them
        List<Template> rows = value(db.templateDao().getAll());   // newest (highest id) first
        // a is stored first and gets id 1, b gets id 2, so the listing puts b with id 2 first.
        assertEquals(Arrays.asList(new Template(2, 30, b.getConfig(), 2), new Template(1, -200, a.getConfig(), 1)), rows);

        // The last argument is the id. Here it is 1, which a already holds, so the listing must
        // still equal the two rows above.
        Template clash = new Template(9, 5, config(0, null), 1);   // an existing id is skipped: stored rows stay
        write(() -> db.templateDao().saveTemplates(Arrays.asList(clash)));
        assertEquals(rows, value(db.templateDao().getAll()));
    }
}
