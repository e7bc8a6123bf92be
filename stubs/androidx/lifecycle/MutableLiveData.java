// Stand-in for androidx.lifecycle.MutableLiveData: LiveData whose value can be set.
package androidx.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {
    public void setValue(T value) {
        setValueAndNotify(value);
    }
}
