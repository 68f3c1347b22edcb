/*
 * Runs VcloudVideoEffect on a single RGBA pixel without a GL context. It checks that the pixel
 * passes through unchanged when no filter is chosen or the filter is reset to none, and that the
 * whiten filter at beauty level 3 brightens it. filterUnInit is called at the end to release what
 * init set up.
 */
package com.netease.vcloud.video.effect.vcloud;

import static org.junit.Assert.assertArrayEquals;

import com.netease.vcloud.video.effect.VideoEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VcloudVideoEffectTest {
    @Test
    public void chosenFilterIsAppliedThroughTheRenderer() {
        VcloudVideoEffect effect = new VcloudVideoEffect();
        effect.filterInitWithoutGLContext(RuntimeEnvironment.getApplication());
        byte[] grey = {100, 100, 100, (byte) 255};
        // With no filter chosen yet, grey 100 and alpha 255 come back unchanged.
        assertArrayEquals(grey, effect.filterBufferToRGBA(VideoEffect.DataFormat.RGBA, grey, 1, 1));
        effect.setBeautyLevel(3);
        effect.setFilterType(VideoEffect.FilterType.whiten);
        byte[] out = effect.filterBufferToRGBA(VideoEffect.DataFormat.RGBA, grey, 1, 1);
        // Whiten at beauty level 3 raises each colour channel from 100 to 131 and keeps alpha at
        // 255.
        assertArrayEquals(new byte[]{(byte) 131, (byte) 131, (byte) 131, (byte) 255}, out);
        effect.setFilterType(VideoEffect.FilterType.none);
        assertArrayEquals(grey, effect.filterBufferToRGBA(VideoEffect.DataFormat.RGBA, grey, 1, 1));
        effect.filterUnInit();
    }
}
