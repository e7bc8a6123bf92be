// Stand-in for androidx.lifecycle.MutableLiveData (shrunk name p): LiveData whose value can be set.
package androidx.lifecycle;

public class p<T> extends LiveData<T> {
    public void i(T value) {
        setValueAndNotify(value);
    }
}
