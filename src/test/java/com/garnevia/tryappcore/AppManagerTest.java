/*
 * Checks AppManager's stack rules using plain objects that implement CoreActvity, so finishing a
 * screen only sets a flag and needs no Android runtime. Screen records CoreFinish and the params
 * handed to it, and its Model receives the value handed back at the end of a task. The stacks and
 * the task flag are static and shared by every test, so reset runs before and after each test.
 */
package com.garnevia.tryappcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garnevia.tryappcore.base.CoreActvity;
import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.base.CoreBaseNetBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

/** The screen stack under the returns to the main tabs and the phone sign-up hand-back (plain JUnit). */
public class AppManagerTest {
    /**
     * Every test gets the same singleton, which is why the static state must be reset.
     */
    private final AppManager manager = AppManager.getAppManager();

    static class Screen implements CoreActvity {
        boolean finished;
        Object params;
        final Model model = new Model();

        @Override public void setParams(Object o) { params = o; }
        @Override public Object getParams_2() { return null; }
        @Override public void setModel(CoreBaseModel m) { }
        @Override public CoreBaseModel getModel() { return model; }
        @Override public void CoreFinish() { finished = true; }
    }

    static class Model implements CoreBaseModel {
        Object params;

        @Override public CoreBaseNetBean getNetBean() { return null; }
        @Override public void setNetBean(CoreBaseNetBean b) { }
        @Override public Object getParams() { return params; }
        @Override public void setParams(Object o) { params = o; }
    }

    static class MainActivity extends Screen { } // ReturnForMain stops at this simple name

    static class Other extends Screen { }

    @Before
    @After
    public void reset() {
        // The stack may still be null before any addActivity call, hence the check.
        if (AppManager.getActivityStack() != null) {
            AppManager.getActivityStack().clear();
        }
        AppManager.setTaskStack(null);
        AppManager.setTaskStatus(false);
    }

    @Test
    public void returnForMainClosesEveryScreenAboveMainAndHandsItTheTab() {
        // Added bottom to top as below, main, map, detail. ReturnForMain(4) must finish and remove
        // map and detail and hand 4 to main; assertEquals compares it as a boxed Integer.
        Screen below = new Screen(), main = new MainActivity(), map = new Screen(), detail = new Other();
        for (Screen s : Arrays.asList(below, main, map, detail)) {
            manager.addActivity(s);
        }
        manager.ReturnForMain(4);
        assertTrue(map.finished && detail.finished);
        assertFalse(below.finished || main.finished);
        assertEquals(4, main.params);
        assertEquals(Arrays.asList(below, main), AppManager.getActivityStack());

        // Without the main screen the walk closes everything and stops.
        AppManager.getActivityStack().remove(main);
        // With main removed, the walk finishes the only screen left and marks the app as exiting.
        manager.ReturnForMain(1);
        assertTrue(below.finished);
        assertTrue(manager.isAppExit());
    }

    @Test
    public void finishByClassClosesOnlyThatClass() {
        // sub is an anonymous subclass of Other. Matching is by exact class, so sub survives, and
        // the remaining screens keep their order.
        Screen a = new Other(), b = new Screen(), c = new Other(), sub = new Other() { };
        for (Screen s : Arrays.asList(a, b, c, sub)) {
            manager.addActivity(s);
        }
        manager.finishActivity(Other.class);
        assertTrue(a.finished && c.finished);
        assertFalse(b.finished || sub.finished);
        assertEquals(Arrays.asList(b, sub), AppManager.getActivityStack());
    }

    @Test
    public void taskScreensAreKeptApartAndClosedWhenTheAnswerGoesBack() {
        Screen asking = new Screen();
        manager.addActivity(asking);
        // While the flag is on, new screens go to the task stack, so currentActivity still returns
        // the screen that asked.
        AppManager.setTaskStatus(true);
        Screen phone = new Screen(), code = new Screen();
        manager.addActivity(phone);
        manager.addActivity(code);
        assertSame(asking, manager.currentActivity());

        // Finishes every task screen, clears the flag and empties the task stack. The phone number
        // lands in the asking screen's model params, not in the screen's own params.
        manager.returnForStartTask("13912345678");
        assertTrue(phone.finished && code.finished);
        assertFalse(asking.finished);
        assertFalse(AppManager.isTaskStatus());
        assertEquals("13912345678", asking.model.params);
        assertTrue(AppManager.getTaskStack().isEmpty());
        Screen next = new Screen();
        manager.addActivity(next); // the flag is off again: back on the main stack
        assertSame(next, manager.currentActivity());
    }
}
