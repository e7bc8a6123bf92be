// Stand-in for androidx.lifecycle.LiveData: holds a value and tells its observers when it changes.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LiveData<T> {
    private final List<Observer<? super T>> observers = new ArrayList<>();
    private T value;
    private boolean hasValue;

    public T getValue() {
        return value;
    }

    /**
     * Ignores the owner; the real class delivers only to started owners and drops destroyed ones.
     */
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        if (hasValue) {
            observer.onChanged(value);
        }
    }

    void setValueAndNotify(T newValue) {
        value = newValue;
        hasValue = true;
        for (Observer<? super T> observer : new ArrayList<>(observers)) {
            observer.onChanged(newValue);
        }
    }
}
