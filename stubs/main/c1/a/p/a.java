// Stand-in for RxJava 2's Action under the shrunk name c1.a.p.a that the app's files call; hands on to
// io.reactivex.functions.Action.
package c1.a.p;

public interface a extends io.reactivex.functions.Action {
}
