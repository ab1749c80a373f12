/*
 * Imports one CSV restriction file for an area on request, after checking that the requested name
 * stays inside the configured restriction folder. The summary the service produces is returned as
 * the response body.
 */
package org.dorrodor.controller.restriction;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Principal;

import org.dorrodor.domain.LoadSummary;
import org.dorrodor.services.importer.restrictions.RestrictionService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController 
public class RestrictionController {

  @Autowired private RestrictionService restrictionService;

  /** Folder of the restriction files, from loader.restriction.dir. */
  @Value("${loader.restriction.dir}")
  private String restrictionDir;

  /**
   * @param restrictionService the restrictionService to set
   */
  public void setRestrictionService(RestrictionService restrictionService) {
    this.restrictionService = restrictionService;
  }
  

	@ApiImplicitParams ({
		 @ApiImplicitParam(name = "AuthToken", required = true, paramType = "header")
	   })
    @PreAuthorize ("hasAuthority('USER')")
    @RequestMapping(value = "{area}/restriction/{fileName}",
                    method = RequestMethod.GET)
    @ResponseBody
    public LoadSummary importRestrictionFile(@PathVariable("area") String area, @PathVariable("fileName") String fileName,
            @ApiIgnore Principal principal) {
        
        String baseFolder = restrictionDir;
        // This is plain concatenation, so restrictionDir must end with a separator: "/data/r/" and
        // "north" give "/data/r/north.csv", while "/data/r" would give "/data/rnorth.csv", which
        // the check below refuses.
        String theFilename = baseFolder + fileName + ".csv";
        Path basePath = Paths.get(baseFolder).normalize();
        Path filePath = Paths.get(theFilename).normalize();
        // normalize() folds ".." steps before startsWith compares whole path elements, so
        // "../secret" resolves outside the base and is refused; a path equal to the folder itself
        // is refused too.
        if (!filePath.startsWith(basePath) || filePath.equals(basePath)) {
            throw new IllegalArgumentException("Invalid file name: " + fileName);
        }
        // The service gets the concatenated string rather than the normalised Path; both name the
        // same file once the check has passed.
        LoadSummary loadSummary = restrictionService.importRestrictions(area, theFilename);
        
        return loadSummary;
    }
}
