/*
 * Checks AgreementPage.forKey: four keys map to their titles, only the popup page carries the SDK
 * list in the policy's order, and every lookup builds a new page that edits to an earlier page
 * cannot reach.
 */
package agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.List;

public class AgreementPageTest {
    @Test
    public void pagesByKey() {
        assertEquals("协议弹窗", AgreementPage.forKey("first").getTitle());
        assertEquals("用户协议", AgreementPage.forKey("user").getTitle());
        assertEquals("隐私政策", AgreementPage.forKey("policy").getTitle());
        assertEquals("第三方信息共享清单", AgreementPage.forKey("third").getTitle());
        // A key that differs only in case finds no page.
        assertNull(AgreementPage.forKey("User"));
    }

    @Test
    public void onlyThePopupListsTheSdksInThePolicyOrder() {
        List sdks = AgreementPage.forKey("first").getSdks();
        assertEquals(3, sdks.size());
        assertEquals("cocos引擎", ((SdkEntry) sdks.get(0)).getName());
        assertEquals("框架", ((SdkEntry) sdks.get(0)).getUse());
        assertEquals("google play服务基础框架", ((SdkEntry) sdks.get(1)).getName());
        SdkEntry third = (SdkEntry) sdks.get(2);
        assertEquals("快手SDK", third.getName());
        // A use the policy leaves unnamed comes back as the empty string, not null.
        assertEquals("", third.getUse());
        assertEquals("Mac地址", third.getInfo());
        assertNull(AgreementPage.forKey("user").getSdks());
        assertNull(AgreementPage.forKey("policy").getSdks());
        assertNull(AgreementPage.forKey("third").getSdks());
    }

    @Test
    public void eachCallBuildsAFreshPage() {
        AgreementPage page = AgreementPage.forKey("first");
        page.setTitle("changed");
        // Clearing this list must not shrink the next page's list, so each lookup must hand out
        // its own list.
        page.getSdks().clear();
        assertEquals("协议弹窗", AgreementPage.forKey("first").getTitle());
        assertEquals(3, AgreementPage.forKey("first").getSdks().size());
    }
}
