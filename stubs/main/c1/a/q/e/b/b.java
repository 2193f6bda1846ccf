// Stand-in for RxJava 2's observable-from-callable under the shrunk name c1.a.q.e.b.b that the app's files
// call; hands on to io.reactivex.Observable. Without a scheduler it runs the callable on the calling thread.
package c1.a.q.e.b;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import java.util.concurrent.Callable;

public final class b<T> {
    private final Observable<T> source;

    public b(Callable<? extends T> callable) {
        this(Observable.fromCallable(callable));
    }

    private b(Observable<T> source) {
        this.source = source;
    }

    public b<T> subscribeOn(Scheduler scheduler) {
        return new b<>(source.subscribeOn(scheduler));
    }

    public b<T> observeOn(Scheduler scheduler) {
        return new b<>(source.observeOn(scheduler));
    }

    /** Subscribes with onNext, onError, onComplete and onSubscribe. */
    public Disposable e(c1.a.p.b<? super T> onNext, c1.a.p.b<? super Throwable> onError, c1.a.p.a onComplete,
                        c1.a.p.b<? super Disposable> onSubscribe) {
        return source.subscribe(onNext, onError, onComplete, onSubscribe);
    }
}
