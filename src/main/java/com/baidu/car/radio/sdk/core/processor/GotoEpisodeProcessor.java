/*
 * Forwards a go-to-episode payload unchanged to PageLiveData and returns true.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.bean.GotoEpisode;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Random;

public class GotoEpisodeProcessor extends MessageProcessor<GotoEpisode> {

    private Random random = new Random();

    /**
     * Gson fills these from the success and fail keys.
     */
    @SerializedName("success")
    private List<String> ttsSuccessList;
    @SerializedName("fail")
    private List<String> ttsFailList;

    @Override
    public Class<GotoEpisode> getPayloadClass() {
        return GotoEpisode.class;
    }

    @Override
    public boolean process(Header header, GotoEpisode payload) {
        PageLiveData.setEpisode(payload);
        return true;
    }

    /**
     * Picks one success phrase uniformly at random; e.g. with three phrases, nextInt(3) yields
     * index 0, 1 or 2. A null or empty list yields an empty string.
     */
    public String pickSuccessTts() {
        if (ttsSuccessList != null && ttsSuccessList.size() > 0) {
            return ttsSuccessList.get(random.nextInt(ttsSuccessList.size()));
        }
        return "";
    }

}
