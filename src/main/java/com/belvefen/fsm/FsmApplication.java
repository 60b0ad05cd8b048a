/*
 * Starts the Spring Boot application; the scan covers all of com.belvefen, so components in
 * sibling packages outside fsm are registered too.
 */
package com.belvefen.fsm;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = "com.belvefen")
public class FsmApplication {

    public static void main(String[] args) {
        SpringApplication.run(FsmApplication.class, args);
    }
}
