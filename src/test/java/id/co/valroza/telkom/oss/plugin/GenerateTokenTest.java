/*
 * Checks GenerateToken's hash variable. With the two API environment variables saved for the
 * current app, the key token yields the SHA-256 hex of key, secret and the current hour joined by
 * "::", and any other key yields "".
 */
package id.co.valroza.telkom.oss.plugin;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.codec.digest.DigestUtils;
import org.joget.apps.app.dao.EnvironmentVariableDao;
import org.joget.apps.app.model.AppDefinition;
import org.joget.apps.app.model.EnvironmentVariable;
import org.joget.apps.app.service.AppUtil;
import org.junit.Test;

public class GenerateTokenTest {

    @Test
    public void tokenIsTheHashOfKeySecretAndHour() {
        AppDefinition app = new AppDefinition();
        // The variables are saved against this app, which is also made the current app.
        AppUtil.setCurrentAppDefinition(app);
        EnvironmentVariableDao dao = (EnvironmentVariableDao) AppUtil.getApplicationContext().getBean("environmentVariableDao");
        dao.saveOrUpdate(app, variable("api_key_asset_area_service", "key"));
        dao.saveOrUpdate(app, variable("api_secret_asset_area_service", "secret"));

        // Hour precision means a run that crosses an hour boundary between this line and the call
        // below compares different strings.
        String hour = new SimpleDateFormat("yyyy-MM-dd HH").format(new Date());
        assertEquals(DigestUtils.sha256Hex("key::secret::" + hour), new GenerateToken().processHashVariable("token"));
        assertEquals("", new GenerateToken().processHashVariable("other"));
    }

    private EnvironmentVariable variable(String id, String value) {
        EnvironmentVariable variable = new EnvironmentVariable();
        variable.setId(id);
        variable.setValue(value);
        return variable;
    }
}
