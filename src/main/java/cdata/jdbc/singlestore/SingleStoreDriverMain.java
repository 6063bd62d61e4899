/*
 * Command-line entry point that parses the arguments and runs exactly one action. The action is
 * the first option that matches, in this order: node id, product info, version, commands read from
 * standard input, other commands run through CommandLineTool, and finally a LocalizedLauncher when
 * there are no arguments. Any exception from these steps is printed and ends the process with
 * status -1.
 */
package cdata.jdbc.singlestore;

import JalriVel.CommandLineTool;
import JalriVel.DriverCommands;
import JalriVel.HostInfo;
import JalriVel.LocalizedLauncher;
import JalriVel.ParsedArguments;
import JalriVel.ProductSettings;
import JalriVel.StreamCommandReader;

import java.io.InputStreamReader;

public class SingleStoreDriverMain {
    public static void main(String[] args) {
        try {
            ParsedArguments options = CommandLineTool.parse(args);
            if(options.has(CommandLineTool.NODE_ID_OPTION)) {
                // The default name is kept if the host lookup throws. The error is saved and
                // printed after the node id line, so an id is still computed and shown.
                String nodeName = "00000000";
                Exception e = null;
                try { nodeName = HostInfo.getHostName(); } catch(Exception ex) { e = ex; }
                String nodeId = HostInfo.getNodeId(nodeName);
                System.out.println("Hostname: " + nodeName + "\tNodeId: " + nodeId);
                if(e != null) {
                    System.out.println("Error getting hostname: " + e.getMessage());
                }
            } else if(options.has(CommandLineTool.PRODUCT_INFO_OPTION)) {
                String helpUrl = ProductSettings.get("HelpURL");
                String sku = ProductSettings.get("SKU");
                System.out.println("8771\r\nSKU: " + sku + "\r\nHelp URL: " + helpUrl);
            } else if(options.has(CommandLineTool.VERSION_OPTION)) {
                System.out.println("\r\nCData JDBC Driver for SingleStore 2023 (Build: 23.0.8771.0)\r\nCopyright (c) 2024 CData Software, Inc. - All rights reserved.");
            } else if(options.has(CommandLineTool.STDIN_OPTION)) {
                StreamCommandReader reader = new StreamCommandReader();
                reader.open(new InputStreamReader(System.in));
                reader.run();
            } else if(args != null && args.length != 0) {
                CommandLineTool.run(new DriverCommands(), options, "CData JDBC Driver For SingleStore 2023");
            } else {
                new LocalizedLauncher("en").show();
            }
        } catch(Exception ex) {
            System.out.println("Error: " + ex.getMessage());
            System.exit(-1);
        }
    }
}
