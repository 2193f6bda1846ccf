// Stand-in for RxJava 2's internal Functions helpers under the shrunk name c1.a.q.b.a that the app's files
// call; hands on to io.reactivex.internal.functions.Functions.
package c1.a.q.b;

import io.reactivex.internal.functions.Functions;

public final class a {
    /** The empty Action. */
    public static final c1.a.p.a b = Functions.EMPTY_ACTION::run;
    /** The empty Consumer, used as onSubscribe. */
    public static final c1.a.p.b<Object> c = Functions.emptyConsumer()::accept;
    /** The error Consumer for a subscriber that has no error handling of its own. */
    public static final c1.a.p.b<Throwable> d = Functions.ON_ERROR_MISSING::accept;

    private a() {
    }
}
