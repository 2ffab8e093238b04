package cn.evmerix.data.data.provider;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class BaseRepository {

    public List<Call> apiCalls = new ArrayList<>();

    public void addApiCall(Call call) {
        apiCalls.add(call);
    }

    /**
     * Cancels every call; canceled calls deliver nothing to their callbacks.
     */
    public void onDestroy() {
        for (Call call : apiCalls) {
            call.cancel();
        }
        apiCalls.clear();
    }
}
