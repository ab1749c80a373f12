/*
 * Starts the Spring application and turns on component scanning from this package, scheduled
 * tasks, Swagger 2 API documentation and auto-configuration, with Spring Boot's default MVC error
 * handling excluded. The main method runs it as a standalone application.
 */
package org.dorrodor;

import io.swagger.annotations.Api;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.web.ErrorMvcAutoConfiguration;
import org.springframework.boot.context.web.SpringBootServletInitializer;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;

import springfox.documentation.swagger2.annotations.EnableSwagger2;

@Api(value = "DorroDor")
@Configuration
@ComponentScan
@EnableScheduling
@EnableSwagger2
@EnableAutoConfiguration(exclude = {ErrorMvcAutoConfiguration.class})
public class DorroDorApplication extends SpringBootServletInitializer {

	public static void main(String[] args) throws Exception {
		SpringApplication.run(DorroDorApplication.class, args);
	}
}
