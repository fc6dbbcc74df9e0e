/*
 * Draws a semi-transparent green cube spinning about its vertical axis in Processing's 3D
 * renderer, where each of the six faces can be shown or hidden. Each face is a quad built from
 * four entries of a shared unit-cube vertex table. The facce array is the shared state: draw
 * renders its non-null entries, and a small 2D panel mirrors which faces are present. Clicking a
 * panel square toggles that face, and clicking anywhere else rerolls every face at random.
 */
import processing.core.PApplet;

public class cubo3Facce	extends PApplet {

    // numero dei vertici e delle facce del cubo
    final int numVertici = 8;
    final int numFacce = 6;
    /**
     * A null entry means the face is hidden, and both draw and visControllo skip or show it
     * accordingly.
     */
    Faccia[] facce = new Faccia[numFacce];

    final int CHIARO    = 255;
    final int SCURO     = 0;
    final int TRASP     = 127;

    final int COLORE    = color(0, CHIARO, 0, TRASP);  //   verde trasparente  con alpha a 127
    final int TRATTO    = color(127);  // grigio
    final int SFONDO    = color(255);  // bianco
    final int DIM       = 125;         // grandezza cubo
    /**
     * Adding PI/200 per frame completes one full turn every 400 frames.
     */
    final float deltaR = PI/200.0f;
    float angoloR = 0;
    float WIDTH2, HEIGHT2;

    Punto[] vertici = {
    		new Punto( 1.0f,  1.0f,  1.0f ),
    		new Punto( 1.0f,  1.0f, -1.0f ),
    		new Punto( 1.0f, -1.0f,  1.0f ),
    		new Punto( 1.0f, -1.0f, -1.0f ),
    		new Punto(-1.0f,  1.0f,  1.0f ),
    		new Punto(-1.0f,  1.0f, -1.0f ),
    		new Punto(-1.0f, -1.0f,  1.0f ),
    		new Punto(-1.0f, -1.0f, -1.0f )};

    // indici dei vertici di ciascuna faccia
    int[][] quadrato = {
    		{ 0, 1, 3, 2 },
            { 1, 5, 7, 3 },
            { 5, 4, 6, 7 },
            { 4, 0, 2, 6 },
            { 2, 3, 7, 6 },
            { 5, 1, 0, 4 }};

    public Faccia nuovaFaccia(int i) {
    	// Face i corresponds to control square i, and each face references the shared Punto
    	// objects rather than copies of them.
    	return new Faccia( vertici[quadrato[i][0]], vertici[quadrato[i][1]], vertici[quadrato[i][2]], vertici[quadrato[i][3]], COLORE);		
    }

    public void settings() {
	    size(500, 500, P3D);
    }

    public void setup() {
        stroke(TRATTO);
        lights();

        WIDTH2 = width/2;
        HEIGHT2 = height/2;
        creaFacce();
    }

    public void draw() {
        background(SFONDO);
        lights();  // P3D spegne le luci a ogni fotogramma
        angoloR += deltaR;
        // Wrapping keeps angoloR within the range 0 to TWO_PI.
        if (angoloR > TWO_PI) {
        	angoloR = angoloR - TWO_PI;
        }
        pushMatrix();

        translate(WIDTH2, HEIGHT2);
        // For example, mouseY 250 maps to PI, which tilts the cube upside down.
        rotateX(-map(mouseY, 0, width, 0, TWO_PI));
        rotateY(angoloR);
        // Vertices span -1 to 1, so a scale of 125 gives a cube with 250-pixel sides.
        scale(DIM);
        strokeWeight(1.0f/DIM);  // P3D scala anche lo spessore del tratto

        for (int i = 0; i < numFacce; i++) {
            if (facce[i] != null) facce[i].draw();
        }

        popMatrix();
        // Restores normal stroke width for the 2D panel, which is drawn in screen coordinates
        // after popMatrix.
        strokeWeight(1);
        visControllo();
    }



	class Punto {
		float x;
		float y;
		float z;
		Punto(float x, float y, float z)	{
			this.x = x;
			this.y = y;
			this.z = z;				
		}
	}


    class Faccia {

        Punto p1;
        Punto p2;
        Punto p3;
        Punto p4;
        int colore;

        Faccia(Punto p1,  Punto p2,  Punto p3,  Punto p4,  int c) {
            this.p1 = p1;
            this.p2 = p2;
            this.p3 = p3;
            this.p4 = p4;
            colore = c;
        }

        public void draw()	{
            fill(colore);
    		beginShape(QUADS);
    		vertex(p1.x, p1.y, p1.z);
    		vertex(p2.x, p2.y, p2.z);
    		vertex(p3.x, p3.y, p3.z);
    		vertex(p4.x, p4.y, p4.z);
    		endShape();
        }
    }

    // -------------------------  CONTROLLI FACCE

    final int dimCONTR = 20;

    public void visControllo()	{
        for (int i = 0; i < numFacce; i++) {
            if (facce[i] == null) {
                fill(SFONDO);
            }
            else {
                fill(COLORE);
            }
            rect(posControlli[i][0], posControlli[i][1], dimCONTR, dimCONTR);
        }
    }

    /**
     * Each row holds x1, y1, x2, y2, laid out as a cube net: faces 0 to 3 in a row, face 4 below
     * and face 5 above the second square.
     */
    int[][] posControlli = {{10, 30, 30, 50}, {30, 30, 50, 50}, {50, 30, 70, 50}, {70, 30, 90, 50}, {30, 50, 50, 70}, {30, 10, 50, 30}};

    public void mousePressed() {
        for (int i = 0; i < numFacce; i++) {
            // Strict comparisons mean a click exactly on a square's edge misses it and falls
            // through to the reroll.
            if ((mouseX > posControlli[i][0]) && (mouseX < posControlli[i][2]) && (mouseY > posControlli[i][1]) && (mouseY < posControlli[i][3])) {
                if (facce[i] == null)  {
                	facce[i] = nuovaFaccia(i); 
                }
                else  {
                	facce[i] = null;
                }
                return;	
            } 
        }     
        creaFacce();
    }


    public void creaFacce() {
        for (int i=0; i<numFacce; i++) {
            // random(3) truncates to 0, 1 or 2, so each face appears with about two-thirds
            // probability.
            switch ((int)random(3)) {
              case 0: facce[i] = nuovaFaccia(i); break;
              case 1: facce[i] = nuovaFaccia(i); break;
              case 2: facce[i] = null; 	break;
            }
        }
    }
    
    public static void main(String[] args) {
        PApplet.main(new String[] { "--bgcolor=#F0F0F0","cubo3Facce" });
    }	
}
