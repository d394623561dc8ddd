/*
 * Supplies a Joget hash variable under the prefix "api". The key "token" yields a SHA-256 hex
 * digest built from two environment variables of the current app plus the current hour, and any
 * other key yields an empty string. processHashVariable calls GenerateHash, which reads both
 * values through getEnvVariableValue.
 */
package id.co.valroza.telkom.oss.plugin;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.codec.digest.DigestUtils;
import org.joget.apps.app.dao.EnvironmentVariableDao;
import org.joget.apps.app.model.AppDefinition;
import org.joget.apps.app.model.DefaultHashVariablePlugin;
import org.joget.apps.app.model.EnvironmentVariable;
import org.joget.apps.app.service.AppUtil;

public class GenerateToken extends DefaultHashVariablePlugin {

	public static String pluginName = "Telkom New OSS - Ticket Incident Services - Generate Token";
	
	public String getName() {
		return pluginName;
	}

	@Override
	public String getVersion() {
		return "1.0.0";
	}

	@Override
	public String getDescription() {
		return pluginName;
	}
	

	@Override
	public String getPrefix() {
		return "api";
	}

	@Override
	public String processHashVariable(String variableKey) {
		
		String result = "";
		
		// Calling equalsIgnoreCase on the literal means a null key just leaves the result empty,
		// and "TOKEN" also matches.
		if("token".equalsIgnoreCase(variableKey)) {
			result = GenerateHash();
		}
		
		return result;
	}

	
	@Override
	public String getLabel() {
		return pluginName;
	}

	@Override
	public String getClassName() {
		return this.getClass().getName();
	}

	@Override
	public String getPropertyOptions() {
		return "";
	}
	
	
	public String GenerateHash() {
		String ApiKey = getEnvVariableValue("api_key_asset_area_service");
		String ApiSecret = getEnvVariableValue("api_secret_asset_area_service");
		
		// get date, hour precision: the token changes every hour
        String currentDateTime = new SimpleDateFormat("yyyy-MM-dd HH").format(new Date());
		
		// The input takes the form key::secret::hour. With key "k" and secret "s", the input is
		// "k::s::" followed by the formatted hour, so the digest stays the same for a whole clock
		// hour in the JVM's default time zone.
		String Token = ApiKey+"::"+ApiSecret+"::"+currentDateTime;
		
		Token = DigestUtils.sha256Hex(Token);
		System.out.println("Token After Hashing  : "+Token);
		
		return Token;
	}
	
	public String getEnvVariableValue(String envVariableKey) {
        AppDefinition appDef = AppUtil.getCurrentAppDefinition();
        EnvironmentVariableDao environmentVariableDao = (EnvironmentVariableDao)AppUtil.getApplicationContext().getBean("environmentVariableDao");
        // The lookup is scoped to the app definition that AppUtil reports as current.
        EnvironmentVariable envVariable = environmentVariableDao.loadById(envVariableKey, appDef);
                       
        return envVariable.getValue();
    }

}
