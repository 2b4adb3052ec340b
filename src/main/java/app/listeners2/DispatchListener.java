/*
 * Callback that forwards each received object, together with a stored target and argument, to one
 * of three static methods of a_2 chosen by kind.
 */
package app.listeners2;

import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.l.p_2;

public final class DispatchListener implements p_2.a_2 {

    /**
     * Kinds 1 and 2 each select their own method. Every other value, 0 included, goes to the
     * default branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchListener(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 1:
                // obj is cast as well, so the caller must deliver the type the chosen method
                // expects or the cast throws.
                com.applovin.exoplayer2.a.a_2.d0((com.applovin.exoplayer2.a.b_2.a_2) this.target,
                        (com.applovin.exoplayer2.g.a_2) this.argument, (com.applovin.exoplayer2.a.b_2) obj);
                break;
            case 2:
                com.applovin.exoplayer2.a.a_2.k((com.applovin.exoplayer2.a.b_2.a_2) this.target, (am) this.argument,
                        (com.applovin.exoplayer2.a.b_2) obj);
                break;
            default:
                com.applovin.exoplayer2.a.a_2.u((com.applovin.exoplayer2.a.b_2.a_2) this.target,
                        (an.a_2) this.argument, (com.applovin.exoplayer2.a.b_2) obj);
                break;
        }
    }
}
