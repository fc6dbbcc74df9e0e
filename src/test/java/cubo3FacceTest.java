/*
 * Runs the cubo3Facce sketch in its own P3D window and checks it through pixels and fields, as a
 * user would see it. Each test hands a task to `quadro`, which queues it. The `Gancio` hook then
 * runs the task on the sketch's animation thread right after a frame's `draw()`, so reads and
 * writes happen between frames. `disegna` sets up a known view with a chosen set of faces, and
 * `premi` posts a mouse press, then waits for frames to pass before the test checks `facce`.
 */
import static org.junit.Assert.*;

import java.util.concurrent.*;

import org.junit.*;

import processing.core.*;
import processing.event.MouseEvent;
import processing.opengl.PGraphics3D;

/** Apre lo sketch nella sua finestra P3D (sotto Xvfb) e lo guida come un utente. */
public class cubo3FacceTest {

    /**
     * Shared by all tests, so each test sets up the faces it needs instead of relying on order.
     */
    static final cubo3Facce sketch = new cubo3Facce();
    static final BlockingQueue<Runnable> coda = new LinkedBlockingQueue<>();
    static final boolean[] TUTTE = { true, true, true, true, true, true };

    /** Esegue un compito per fotogramma, subito dopo il draw() dello sketch. */
    public static class Gancio {
        public void draw() {
            // poll does not block, so a frame with no queued task simply goes by.
            Runnable r = coda.poll();
            if (r != null) r.run();
        }
    }

    static <T> T quadro(Callable<T> compito) throws Exception {
        FutureTask<T> f = new FutureTask<>(compito);
        coda.add(f);
        // Blocks the test thread until the hook has run the task. An exception from the task comes
        // back wrapped by get, and a stalled sketch fails after 30 seconds.
        return f.get(30, TimeUnit.SECONDS);
    }

    /** Cubo di fronte (angoloR 0, mouse in alto) con le facce accese[], disegnato. */
    static void disegna(boolean... accese) {
        sketch.mouseY = 0;
        // draw() adds deltaR to the angle, so starting at -deltaR renders the frame at angle 0.
        sketch.angoloR = -sketch.deltaR;
        for (int i = 0; i < 6; i++) sketch.facce[i] = accese[i] ? sketch.nuovaFaccia(i) : null;
        sketch.draw();
    }

    static Object[] accendiTutte() throws Exception {
        // The clone keeps the face objects as they were, so later tests can compare identities
        // after a click.
        return quadro(() -> { disegna(TUTTE); return sketch.facce.clone(); });
    }

    static void premi(int x, int y) throws Exception {
        sketch.postEvent(new MouseEvent(null, 0, MouseEvent.PRESS, 0, x, y, PConstants.LEFT, 1));
        // Two empty tasks make at least two frames pass after posting, so the press is handled
        // before the caller reads facce.
        quadro(() -> null);
        quadro(() -> null);
    }

    @BeforeClass
    public static void avvia() {
        // Registered before runSketch so the hook is in place from the first frame.
        sketch.registerMethod("draw", new Gancio());
        PApplet.runSketch(new String[] { "cubo3Facce" }, sketch);
    }

    @AfterClass
    public static void ferma() {
        sketch.getSurface().stopThread();
        sketch.dispose();
    }

    @Test
    public void avvio() throws Exception {
        // Pixel (495,495) is a corner that the cube does not cover, so it should show the
        // background.
        int[] v = quadro(() -> new int[] { sketch.width, sketch.height, sketch.get(495, 495), sketch.g.strokeColor });
        assertArrayEquals(new int[] { 500, 500, sketch.SFONDO, sketch.TRATTO }, v);
        assertTrue(sketch.g instanceof PGraphics3D);
    }

    @Test
    public void cuboVerdeConSpigoliSottili() throws Exception {
        int[] v = quadro(() -> {
            disegna(TUTTE);
            int[] c = { sketch.get(250, 120), 255, 0, 0 };
            // Takes the lowest green along the column at x 250, y 64 to 84, to find the thin grey
            // edge.
            for (int y = 64; y < 85; y++) c[1] = Math.min(c[1], (int) sketch.green(sketch.get(250, y)));
            disegna(new boolean[6]);
            c[2] = sketch.get(250, 250);
            disegna(false, false, false, false, false, true);  // solo la faccia di sotto, di taglio alla luce
            c[3] = sketch.get(250, 410);
            return c;
        });
        assertEquals("faccia verde", 255, (int) sketch.green(v[0]));
        assertTrue("faccia trasparente", sketch.red(v[0]) < 200);
        assertTrue("spigolo grigio", v[1] < 255);
        assertEquals(sketch.SFONDO, v[2]);
        assertTrue("faccia in ombra", sketch.green(v[3]) < 255);
    }

    @Test
    public void angoloRCresceESiRiavvolge() throws Exception {
        float[] a = quadro(() -> {
            disegna(TUTTE);
            float zero = sketch.angoloR;
            // Traced: (TWO_PI - deltaR/2) + deltaR exceeds TWO_PI by deltaR/2, so after the wrap
            // the angle must be deltaR/2.
            sketch.angoloR = PConstants.TWO_PI - sketch.deltaR / 2;
            sketch.draw();
            return new float[] { zero, sketch.angoloR };
        });
        assertEquals(0, a[0], 0);
        assertEquals(sketch.deltaR / 2, a[1], 1e-5);
    }

    @Test
    public void controlliMostranoLeFacce() throws Exception {
        boolean[] accese = { true, false, true, false, true, false };
        int[] c = quadro(() -> {
            disegna(accese);
            int[] r = new int[7];
            // Samples 10 pixels inside each control's top-left corner.
            for (int i = 0; i < 6; i++) r[i] = sketch.get(sketch.posControlli[i][0] + 10, sketch.posControlli[i][1] + 10);
            r[6] = sketch.get(30, 40);  // bordo fra i quadratini 0 e 1
            return r;
        });
        for (int i = 0; i < 6; i++) {
            assertEquals("quadratino " + i, accese[i], c[i] != sketch.SFONDO);
            if (accese[i]) assertEquals(255, (int) sketch.green(c[i]));
        }
        assertEquals("bordo di 1 pixel", sketch.TRATTO, c[6]);
    }

    @Test
    public void dueClicNelQuadratinoRestituisconoLaFaccia() throws Exception {
        Object[] prima = accendiTutte();
        premi(60, 40);
        assertNull(sketch.facce[2]);
        premi(60, 40);
        assertNotNull(sketch.facce[2]);
        for (int i = 0; i < 6; i++) if (i != 2) assertSame(prima[i], sketch.facce[i]);
    }

    @Test
    public void clicFuoriRidistribuisceLeFacce() throws Exception {
        // The fixed seed makes the redistribution repeat, giving the expected pattern below.
        sketch.randomSeed(3);  // random(3) da' 2, 1, 0, 2, 0, 1
        premi(300, 400);
        boolean[] attese = { false, true, true, false, true, true };
        for (int i = 0; i < 6; i++) assertEquals("faccia " + i, attese[i], sketch.facce[i] != null);
    }

    @Test
    public void clicSulBordoRidistribuisceENonCommuta() throws Exception {
        for (int[] p : new int[][] { { 50, 40 }, { 40, 30 } }) {
            Object[] prima = accendiTutte();
            premi(p[0], p[1]);
            // A border point counts as outside: every face object is replaced, and none is
            // toggled.
            for (int i = 0; i < 6; i++) assertNotSame(prima[i], sketch.facce[i]);
        }
    }
}
