// Server replacement (stand-in for the app's HTTP server): the gate machine behind setVariantValue and
// realtimedata. After open (1) its opening rises 0.5 per reading, after stop (3) it holds, after close (2) it is 0.
package stubserver;

public class Gate {
    /** Last command: 0 none yet, 1 open, 2 close, 3 stop. */
    public int action;
    public double opening;

    void command(int a) {
        action = a;
        if (a == 2) opening = 0;
    }

    /** One live reading of the opening. */
    double read() {
        if (action == 1) opening += 0.5;
        return opening;
    }
}
