// Stand-in for RxJava 2's Consumer under the shrunk name c1.a.p.b that the app's files call; hands on to
// io.reactivex.functions.Consumer.
package c1.a.p;

public interface b<T> extends io.reactivex.functions.Consumer<T> {
}
