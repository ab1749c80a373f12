/*
 * Supplies the embedded Tomcat container factory so that every connector gets a longer connection
 * timeout than the default.
 */
package org.dorrodor.config;

import org.apache.coyote.http11.AbstractHttp11Protocol;
import org.springframework.boot.context.embedded.EmbeddedServletContainerFactory;
import org.springframework.boot.context.embedded.tomcat.TomcatEmbeddedServletContainerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 *
 * A configuration class.
 *
 */
@Configuration
public class DefaultConfig {
    @Bean
    public EmbeddedServletContainerFactory servletContainerFactory() {
	TomcatEmbeddedServletContainerFactory factory = new TomcatEmbeddedServletContainerFactory();

	// Tomcat reads the timeout in milliseconds, so 1200000 means 20 minutes an HTTP connection may
	// wait before it is closed.
	factory.addConnectorCustomizers(connector -> ((AbstractHttp11Protocol) connector.getProtocolHandler()).setConnectionTimeout(1200000));
	return factory;
    }
}
